// Stand-in for okhttp3.Callback under its obfuscated name: d = onResponse, m = onFailure; bridged to the served Callback.
package unnamed;

import java.io.IOException;

public interface wp extends okhttp3.Callback {
    void d(se2 response);

    void m(qa2 call, IOException e);

    @Override
    default void onResponse(okhttp3.Call call, okhttp3.Response response) {
        d(new se2(response));
    }

    @Override
    default void onFailure(okhttp3.Call call, IOException e) {
        m(new qa2(call), e);
    }
}
