/*
 * Joins PrimaryType and SecondaryType into one interface and adds no members.
 */
package unnamed;

public interface CombinedType extends PrimaryType, SecondaryType {}
