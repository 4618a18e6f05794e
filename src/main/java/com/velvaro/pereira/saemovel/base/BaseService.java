/*
 * Retrofit interface for the app's HTTP endpoints: login, vehicle lookup, sending, checking
 * whether sending is allowed, and requesting an exam. Each method returns an unexecuted Call. Its
 * request schema is serialized as the body, and the reply is parsed into the response schema by
 * whatever converter the Retrofit instance was built with.
 */
package com.velvaro.pereira.saemovel.base;

import com.velvaro.pereira.saemovel.exam.model.ExameRequestSchema;
import com.velvaro.pereira.saemovel.exam.model.ExameResponseSchema;
import com.velvaro.pereira.saemovel.login.model.DataVehicleResponseSchema;
import com.velvaro.pereira.saemovel.login.model.LoginRequestSchema;
import com.velvaro.pereira.saemovel.login.model.LoginResponseSchema;
import com.velvaro.pereira.saemovel.schedule.model.EnviarRequesSchema;
import com.velvaro.pereira.saemovel.schedule.model.EnviarResponseSchema;
import com.velvaro.pereira.saemovel.schedule.model.SendRequestSchema;
import com.velvaro.pereira.saemovel.schedule.model.SendResponseSchema;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface BaseService {

  @POST("login/autenticar")
  Call<LoginResponseSchema> requestLogin(
      @Body LoginRequestSchema requestSchema
  );

  /**
   * placa is put into the URL as a path segment, which Retrofit URL-encodes by default.
   */
  @GET("aula/codigoVeiculo/{placa}")
  Call<DataVehicleResponseSchema> getDataVeiculo(@Path("placa") String placa);

  @POST("aula/enviar")
  Call<SendResponseSchema> send(
      @Body SendRequestSchema requestSchema
  );

  @POST("aula/podeEnviar")
  Call<EnviarResponseSchema> canSendAula(@Body EnviarRequesSchema requestSchema);

  @POST("aula/exame")
  Call<ExameResponseSchema> requestExame(
      @Body ExameRequestSchema requestSchema
  );

}
