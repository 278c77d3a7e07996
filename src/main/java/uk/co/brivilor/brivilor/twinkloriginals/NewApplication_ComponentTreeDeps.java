/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package uk.co.brivilor.brivilor.twinkloriginals;

public final class NewApplication_ComponentTreeDeps  {
}
