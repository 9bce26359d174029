/*
 * Control created for JSON objects tagged with the image type; base behaviour only.
 */
package glUi;

public class CXibUIImage extends CXibUIControl {
 ;
}
