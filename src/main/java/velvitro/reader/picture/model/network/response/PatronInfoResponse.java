package velvitro.reader.picture.model.network.response;

/**
 * The patron's details as the library server returns them.
 */
public class PatronInfoResponse {
}
