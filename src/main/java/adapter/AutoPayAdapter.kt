package adapter

/** The adapter the auto-pay manager keeps a place for. */
class AutoPayAdapter
