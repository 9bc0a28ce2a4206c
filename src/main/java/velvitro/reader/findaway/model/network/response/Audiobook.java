package velvitro.reader.findaway.model.network.response;

/**
 * An audiobook of the audiobook service, as a session of its player.
 */
public class Audiobook {
}
