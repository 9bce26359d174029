/*
 * Control created for JSON objects tagged with the button type; base behaviour only.
 */
package glUi;

public class CXibUIButton extends CXibUIControl {
	;
}
