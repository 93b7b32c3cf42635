package unnamed;

/**
 * The other half of CombinedType; declares no members.
 */
public interface SecondaryType {}
