package velvitro.reader.picture.model.network.response;

/**
 * A tutor linked to the patron's account, as the library server lists them.
 */
public class PatronTutor {
}
