// Stand-in for the ads library's interstitial ad. No ad network is here: a load never fills, and
// reports "no fill" (error 3) to the listener later, on the main looper, as a real failed load does.
package d.d.b.a.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class h_2 {
    public static final int ERROR_CODE_NO_FILL = 3;
    public final Loader a = new Loader();
    public String adUnitId;

    public h_2(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(b listener) {
        a.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public static class Loader {
        public b listener;

        public void a(Bundle request) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.a(ERROR_CODE_NO_FILL);
                    }
                }
            });
        }
    }
}
