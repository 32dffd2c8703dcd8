// Stands in for SwipeBackLayout's me.imid.swipebacklayout.lib.app.SwipeBackActivity (the library is
// served by no registry reached here): a FragmentActivity; the swipe-to-close gesture is left out.
package me.imid.swipebacklayout.lib.app;

import android.support.v4.app.FragmentActivity;

public class SwipeBackActivity extends FragmentActivity {
}
