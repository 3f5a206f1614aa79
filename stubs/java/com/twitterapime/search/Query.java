// Stand-in for the Twitter API ME class com.twitterapime.search.Query (search/paging options); the code
// only passes null.
package com.twitterapime.search;

public final class Query {
}
