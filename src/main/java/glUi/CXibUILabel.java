/*
 * Control created for JSON objects tagged with the label type; base behaviour only.
 */
package glUi;

public class CXibUILabel extends CXibUIControl {

}
