/*
 * Holds a report's name, an Int image id and details as mutable fields.
 */
package com.k.ppidkemenpora

class datalaporan(var name :String, var image:Int, var details:String)
