package com.valtenia.android.controlcenter.core

/**
 * Connect timeout for the HTTP client, kept shorter than the read/write timeout below.
 */
private const val HTTP_CLIENT_CONNECTION_TIMEOUT = 3000L

private const val HTTP_CLIENT_RW_TIMEOUT = 10000L
