/*
 * Runnable that sends one HTTP request to a fixed URL, for use on a background thread. It only
 * logs whether the response reported success.
 */
package app.ads.reward;

import android.util.Log;

import b.a.a.b.n$b;
import b.a.a.b.v;
import b.a.a.b.x;
import b.a.a.b.y;

public class RewardRequestTask implements Runnable {

    public final String url;

    public RewardRequestTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        // Failures are printed rather than rethrown, so the thread running this task never sees
        // them.
        try {
            v client = new v(new v.b_2());
            y request = new y.a_2().a(url).a();
            x call =new x(client, request, false);
            call.e = ((n$b) client.i_2).val$a; // 클라이언트의 이벤트 리스너를 연결합니다.

            if (call.b().a()) { // 가져오는 것에 성공했다면
                Log.i("LogUtils_normal","Request Send Success");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
