/*
 * Declares a class with no fields, methods or constants.
 */
package app.model;

public class ModelConstants {
}
