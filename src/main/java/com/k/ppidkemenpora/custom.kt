/*
 * Declares an empty class, custom, with no members or behavior.
 */
package com.k.ppidkemenpora

class custom {
}
