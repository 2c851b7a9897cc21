/*
 * Calls ApiClient.service against the BackendTest server and checks a decoded entity, a server
 * failure and the encoded parameter string. Requests are built with ApiRequest, and results are
 * read either by blocking on the first emission or through a test observer.
 */
package api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import testing.BackendTest

@RunWith(RobolectricTestRunner::class)
class ApiServiceTest : BackendTest() {

    @Test
    fun requestReachesTheServerAndComesBackAsTheEntity() {
        val request = ApiRequest.create("App.Book.Detail").apply { add("book_id", 2) }
        assertEquals("Letters to the Orchard House", ApiClient.service.getBookDetail(request.build()).blockingFirst().name)

        val books = ApiClient.service.listAuthorBooks(ApiRequest.create("App.Book.AuthorBook").apply { add("author_id", 1) }.build())
            .blockingFirst()
        assertEquals(2, books.count)
        assertEquals(setOf(1, 4), books.items.map { it.id }.toSet())
    }

    @Test
    fun aRequestTheServerCantAnswerReachesTheCallerAsAnError() {
        val request = ApiRequest.create("App.Book.Detail").apply { add("book_id", 99) }
        // test() records errors instead of throwing, and awaitDone waits up to five seconds for
        // termination, so the HttpException lands in errors().
        val error = ApiClient.service.getBookDetail(request.build()).test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).errors()
        assertTrue(error.single() is HttpException)
    }

    @Test
    fun theDataHeaderIsPrintableAscii() {
        val data = ApiRequest.create("App.Book.Search").apply { add("keyword", "燈塔 keeper") }.build()
        // Every character of the built string lies between space and tilde, even when the keyword
        // is non-ASCII.
        assertTrue(data.all { it in ' '..'~' })
        assertEquals(0, ApiClient.service.searchBooks(data).blockingFirst().count)
    }
}
