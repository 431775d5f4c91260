/*
 * The item listener a HomePageAdapter keeps (setOnItemClickListener). It declares nothing: a
 * HomePageView registers a HomePageCallback holding itself.
 */
package menu;

public interface HomePageEventListener {
}
