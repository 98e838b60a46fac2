// Stand-in for the ads library's ad request (no ad network here): d_2.a is its builder, the field a
// the request's parameters.
package d.d.b.a.a;

import android.os.Bundle;

public class d_2 {
    public final Bundle a = new Bundle();

    public static class a {
        public d_2 a() {
            return new d_2();
        }
    }
}
