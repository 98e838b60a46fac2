// Stand-in for the ads library's initialiser (no ad network here): initialising does nothing.
package d.d.b.a.e.a;

import android.content.Context;

public class ey1 {
    private static final ey1 INSTANCE = new ey1();

    public static ey1 a() {
        return INSTANCE;
    }

    public void a(Context context, String appId, Object settings) {
    }
}
