package base

/** Marks a Retrofit service interface of the app. */
interface BaseApi
