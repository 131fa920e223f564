/*
 * Observable that packs an int event code and an argument into one array and pushes it to every
 * registered observer on the calling thread.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;

import java.util.Observable;

public class EngineEventNotifier extends Observable {
    final QlinkEngine engine;

    public EngineEventNotifier(QlinkEngine engine) {
        this.engine = engine;
    }

    /**
     * setChanged comes first because Observable.notifyObservers skips observers unless hasChanged
     * is true. Observers then receive a two-element array holding the boxed event code, then args.
     */
    public void notifyChange(int event, Object args) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh+wtBku3Vu7AurxlJbTmb4iDEK5xaQOp2j+9YZN/25Gz3nPWZD/iklVm81lq9lVeHr6KCrE7o9F2", 0);
        setChanged();
        notifyObservers(new Object[]{event, args});
    }
}
