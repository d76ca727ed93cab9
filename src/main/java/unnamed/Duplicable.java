/*
 * Declares one method that returns a duplicate of its object.
 */
package unnamed;

public interface Duplicable {
   Duplicable duplicate();
}
