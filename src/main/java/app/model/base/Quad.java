/*
 * Holds a mutable rectangle as four public int fields: position and size.
 */
package app.model.base;

public class Quad {

    public int xCoord, yCoord;              // Object coords.
    public int wide, high;                  // Dimensions.

}
