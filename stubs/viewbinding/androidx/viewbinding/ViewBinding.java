/* Stand-in for the view binding library (androidx.databinding:viewbinding), which the package registry does not serve. */
package androidx.viewbinding;

import android.view.View;

/** Stand-in for the view binding library's interface (that AAR is not served by the package registry). */
public interface ViewBinding {
    View getRoot();
}
