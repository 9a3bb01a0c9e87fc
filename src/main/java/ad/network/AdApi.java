/*
 * Declares two server calls, one reading server time and one posting an ad request body, each
 * sending client headers.
 */
package ad.network;

import b.a.a.b.b0;
import b.a.a.d.d0.f;
import b.a.a.d.d0.i;
import b.a.a.d.d0.o;

import io.adx3.library.bean.BaseRequestBean;

public interface AdApi {
    @f("/ts")
    b.a.a.d.b_2<BaseRequestBean<String>> getServerTime(@i("content-Type") String contentType, @i("User-Agent") String user_agent, @i("client") String client, @i("version") String ver);

    /**
     * Takes the ready-made request body; User-Agent, client and version go as headers.
     */
    @o("/a")
    b.a.a.d.b_2<BaseRequestBean<String>> postAd(@b.a.a.d.d0.a_2 b0 body, @i("User-Agent") String user_agent, @i("client") String client, @i("version") String ver);
}
