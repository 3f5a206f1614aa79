/*
 * Abstract base that lets callers ask any profile-like record for its user id.
 */
package DataHolder;

public abstract class   UserProfileHolder 
{
    public abstract String getUserId();
}
