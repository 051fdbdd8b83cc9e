/*
 * Sets the changed flag first, since Observable notifies only changed instances.
 */
package app.observer;

import java.util.Observable;

public class NotifyingObservable extends Observable {

    public void notifyChanged(Object arg) {
        setChanged();
        notifyObservers(arg);
    }

}
