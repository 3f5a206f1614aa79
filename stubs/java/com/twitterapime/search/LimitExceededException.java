// Stand-in for the Twitter API ME class com.twitterapime.search.LimitExceededException (the Twitter rate
// limit was hit); the stand-in service has no limit, so it is never thrown.
package com.twitterapime.search;

public class LimitExceededException extends Exception {
}
