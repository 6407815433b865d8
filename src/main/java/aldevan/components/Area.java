/*
 * Declares an empty public class with no declared members.
 */
package aldevan.components;

public class Area {

}
