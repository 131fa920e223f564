/*
 * Counts one favourites action for the current account: the action number goes as text under the
 * tag "qfav", with from as the source and a count of 1.
 */
package cooperation.qqfav;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.statistics.StatisticCollector;

/**
 * Reports what is done with favourites to the statistics collector.
 */
public class QfavReport {

    /** An action of the given type, from the given source. */
    public static void report(QQAppInterface app, int action, int from) {
        StatisticCollector.getInstance(app.getApplication()).reportActionCount(app, app.getCurrentAccountUin(), "",
                "qfav", String.valueOf(action), from, 1, 0);
    }
}
