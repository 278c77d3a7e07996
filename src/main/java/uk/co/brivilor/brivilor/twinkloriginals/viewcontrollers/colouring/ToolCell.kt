/*
 * Holds a tool's index, path and ToolAction as one mutable value with data-class equality.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

data class ToolCell(var index: Int, var path: Int, var toolAction: ToolAction)
