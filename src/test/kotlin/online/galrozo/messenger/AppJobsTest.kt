package online.galrozo.messenger

import online.galrozo.stub.server.StubServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppJobsTest {
    private val rules = mainActivityRule()
    @get:Rule val chain: TestRule = rules.first
    private val compose = rules.second

    companion object {
        private lateinit var server: StubServer
        @BeforeClass @JvmStatic fun up() { server = startServer() }
        @AfterClass @JvmStatic fun down() = server.stop()
    }

    @Test
    fun startShowsSearchParametersWithBalanceAndOnlineCount() {
        compose.awaitText("Начать чат")
        compose.awaitText("человек в чате")
        compose.awaitText("30")
    }
}
