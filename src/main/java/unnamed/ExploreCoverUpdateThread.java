/*
 * Background thread that inserts or updates one cover record keyed by uin.
 */
package unnamed;

import com.tencent.mobileqq.activity.Explore;
import com.tencent.mobileqq.persistence.EntityManager;

import cooperation.qzone.model.CoverCacheData;

import java.util.List;

/**
 * Keeps a new cover in the account's store, so that the next Explore header shows it.
 */
public class ExploreCoverUpdateThread extends Thread {

    final Explore explore;
    final CoverCacheData cover;

    public ExploreCoverUpdateThread(Explore explore, CoverCacheData cover) {
        this.explore = explore;
        this.cover = cover;
    }

    @Override
    public void run() {
        EntityManager em = explore.app.getEntityManagerFactory().createEntityManager();
        // Rows are matched on uin only. When several exist, only the first gets the new url.
        List kept = em.query(CoverCacheData.class, false, "uin=?", new String[] {cover.uin}, null, null, null, null);
        if (kept.isEmpty()) {
            em.persist(cover);
        } else {
            CoverCacheData old = (CoverCacheData) kept.get(0);
            // Only the url is copied onto the stored row, so its other fields keep their stored
            // values.
            old.url = cover.url;
            em.update(old);
        }
        em.close();
    }
}
