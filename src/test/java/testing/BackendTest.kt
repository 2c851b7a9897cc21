package testing

import android.os.Looper
import api.ApiClient
import app.billing.UserInfoHolder
import backend.BackendServer
import com.dorbebex.novel.UserInfo
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/** A test against the backend stand-in on 127.0.0.1; requests run at once, answers on idle(). */
abstract class BackendTest {
    lateinit var server: BackendServer

    @Before
    fun startBackend() {
        server = BackendServer.start(0)
        ApiClient.baseUrl = server.baseUrl()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stopBackend() {
        server.stop()
        RxJavaPlugins.reset()
    }

    /** Runs what waits on the main thread. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Logs in as the seed user. */
    fun login() = UserInfoHolder.saveUserInfo(UserInfo().apply { id = "1"; token = "seed-token-1" })
}
