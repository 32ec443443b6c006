package com.telmelix.bookland.network

import com.telmelix.bookland.models.Volumes
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** The Google Books volumes API; pages hold the API's default of 10 volumes. */
interface BooksApi {
    /**
     * Relative to the base URL, which Retrofit requires to end in "/".
     */
    @GET("volumes")
    suspend fun getVolumes(@Query("q") query: String, @Query("startIndex") startIndex: Int): Volumes

    companion object {
        /** The system property books.api.url points the app at another server with the same API. */
        fun create(): BooksApi = Retrofit.Builder()
            .baseUrl(System.getProperty("books.api.url", "https://www.googleapis.com/books/v1/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(BooksApi::class.java)
    }
}
