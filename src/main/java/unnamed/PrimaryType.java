package unnamed;

/**
 * One of the two halves of CombinedType; declares no members.
 */
public interface PrimaryType {}
