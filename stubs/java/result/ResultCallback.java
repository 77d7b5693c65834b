// Stand-in for androidx ActivityResultCallback: receives the result (a Boolean for a permission request).
package result;

public interface ResultCallback {
    void onResult(Object result);
}
