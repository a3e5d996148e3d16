// Stand-in for LitePal's org.litepal.LitePalApplication: the app only extends it as its Application
// (nothing else of LitePal is used), so a plain Application.
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
}
