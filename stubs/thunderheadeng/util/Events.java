// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The model's event hub, and the batch of changes handed to observers. While updates are paused,
 * changes are held and delivered as one batch on resume.
 */
public class Events {
    private final List<IEventObserver> d_observers = new ArrayList<IEventObserver>();
    private final List<Object> d_changed = new ArrayList<Object>();
    private int d_pauseCount;
    private Events d_held;

    public void addObserver(IEventObserver observer) {
        if (!d_observers.contains(observer))
            d_observers.add(observer);
    }

    /**
     * Reports that source changed; the properties name what changed and are not needed to route
     * the batch.
     */
    public void changed(Object source, Object... props) {
        if (d_pauseCount > 0) {
            if (d_held == null)
                d_held = new Events();
            d_held.d_changed.add(source);
        } else {
            Events batch = new Events();
            batch.d_changed.add(source);
            deliver(batch);
        }
    }

    public void pause() {
        d_pauseCount++;
    }

    public void resume() {
        if (d_pauseCount > 0 && --d_pauseCount == 0 && d_held != null) {
            Events held = d_held;
            d_held = null;
            deliver(held);
        }
    }

    private void deliver(Events batch) {
        for (IEventObserver o : new ArrayList<IEventObserver>(d_observers))
            o.update(batch);
    }

    /**
     * The changed objects of this batch that are instances of the class; empty when none.
     */
    public Collection<Object> getAffectedChannels(Class<?> c) {
        List<Object> ret = new ArrayList<Object>();
        for (Object o : d_changed)
            if (c.isInstance(o))
                ret.add(o);
        return ret;
    }
}
