/*
 * Callback that changes a float-array matrix for a given view.
 */
package unnamed;

import android.view.View;

public interface ViewMatrixTransformer {

    void transformMatrix(View view, float[] matrix);
}
