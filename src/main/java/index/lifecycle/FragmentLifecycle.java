/*
 * Hooks with empty bodies, so subclasses override only what they need.
 */
package index.lifecycle;

public abstract class FragmentLifecycle {
    public void onShow() {
    }
    public void onHide(){
    }

    public void onRefresh() {
    }
    public void onReset(){
    }

    public void onClear() {

    }
}
