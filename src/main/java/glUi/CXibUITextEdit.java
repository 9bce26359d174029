/*
 * Control created for JSON objects tagged with the text view type; base behaviour only.
 */
package glUi;

public class CXibUITextEdit extends CXibUIControl {

}
