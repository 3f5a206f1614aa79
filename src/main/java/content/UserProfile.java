/*
 * Declares an empty UserProfile class with no fields or methods.
 */
package content;

public class UserProfile {
}
