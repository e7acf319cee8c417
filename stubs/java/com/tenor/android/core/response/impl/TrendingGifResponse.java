// Small replacement for Tenor's Android core SDK (TrendingGifResponse), written from the project's callers.
package com.tenor.android.core.response.impl;

/** One page of the trending GIFs. */
public class TrendingGifResponse extends GifsResponse {
}
