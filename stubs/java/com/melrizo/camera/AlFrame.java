// Stand-in for the class of the same name in the outside camera library of the U10A reader,
// which cannot be had here. Fdu07aISensor only declares a field of this type.
package com.melrizo.camera;

public class AlFrame {
}
