/*
 * Callback interface with one method that receives a String result.
 */
package app.core.util;

public interface StringResultListener {
    void onResult(String result);
}
