package adapter;

/**
 * Named only as the type of ExchangeDetailActivity's unused field `helper`; nothing creates or
 * calls it, so it has no members.
 */
public class OrderAdapter {
}
