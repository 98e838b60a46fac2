// Stand-in for the ads library's ad listener (no ad network here), under the name the code calls:
// a(int) reports a failed load with its error code, d() a closed ad; a(), c() and e() other ad events.
package d.d.b.a.a;

public abstract class b {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
