package velvitro.reader.userData.view.model;

import java.util.Locale;

/**
 * The patron data fields the library's forms know. A field's id in the configuration is its
 * ordinal here, and its name is the key its value is sent under.
 */
public enum UserField {
    /**
     * A field's id is its ordinal, so adding, removing or reordering constants shifts every later
     * id. New fields go at the end.
     */
    IDENTIFICADOR_EXTERNO,
    CODIGO_BIBLIOTECA,
    ESTADO,
    VALIDATE_NEW_USER,
    CONTRASENNA,
    VALID_DOMAINS,
    VALUE_ALIAS,
    IDIOMA,
    NOMBRE,
    APELLIDOS,
    ORIGEN,
    CORREO_ELECTRONICO,
    CATEGORIA,
    SUCURSAL,
    FECHA_ALTA,
    FECHA_CADUCIDAD,
    TELEFONO,
    FECHA_NACIMIENTO,
    DOCUMENTO_IDENTIDAD,
    PAIS,
    PROVINCIA,
    LOCALIDAD,
    DIRECCION,
    CODIGO_POSTAL,
    SEXO,
    TELEFONO_MOVIL,
    PROFESION,
    CENTRO_ESTUDIOS,
    CURSO,
    ATTACH_FILES,
    NOTAS,
    AUTORIZACION_TUTOR,
    NOMBRE_TUTOR,
    CORREO_TUTOR,
    ACEPTA_COMUNICACIONES,
    ACEPTA_PRIVACIDAD,
    GRUPO,
    PERFIL,
    NIVEL,
    ZONA,
    AMBITO,
    TIPO_USUARIO_ADULTO,
    TIPO_USUARIO_INFANTIL,
    TIPO_USUARIO_ESTUDIANTE,
    NOMBRE_USUARIO,
    SEGUNDO_APELLIDO,
    ENTIDAD,
    CONSORCIO,
    TIPO_USUARIO_PROFESIONAL;

    public int getId() {
        return ordinal();
    }

    public String getKey() {
        return name();
    }

    /**
     * The label of a field the configuration gives none for: its key in words.
     */
    public static String getDefaultLabel(int id) {
        // For example, CORREO_ELECTRONICO gives "Correo electronico". Locale.ROOT keeps the
        // lowercasing independent of the device language. An id outside 0 to 48 throws.
        String words = values()[id].name().replace('_', ' ').toLowerCase(Locale.ROOT);
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }
}
