package com.velvaro.pereira.saemovel.base;

/**
 * Shared constants; the two moment strings mark the start and end of a lesson.
 */
public class Config {

  /** Momento de início da aula */
  public static final String MOMENT_START = "start";

  /** Momento de fim da aula */
  public static final String MOMENT_END = "end";

  /** Tempo mínimo em milissegundos para o Latitude/Longitude mudar */
  public static final long GEOLOCATION_REFRESH_TIME = 5000; // 5 segundos

  /** Distância mínima em metros para o Latitude/Longitude mudar */
  public static final float GEOLOCATION_MIN_DISTANCE = 10.0f; // 10 metros

  /** Tempo em milissegundos de atraso entre uma atualização e outra do status da conexão */
  public static final long DISPOSITIVO_UPDATE_INTERVAL = 1000L * 5 * 60; // 5 minutos
}
